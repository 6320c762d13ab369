package com.velnevik.icolleague2.cmp.message.service.core;

import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 记下等待响应的请求（按序列号）。超过 REQUEST_TIMEOUT 仍无响应的请求，生成一条失败响应
 * （类型为请求类型的下一个值，resultFlag 为 false）放进响应队列，让等待它的界面得到结果。
 */
public class RequestTimeoutChecker {

    private static final long REQUEST_TIMEOUT = 30 * 1000;
    private static final long CHECK_PERIOD = 5 * 1000;
    public static final String TIMEOUT_ERROR_CODE = "timeout";

    private static RequestTimeoutChecker instance;

    private NetWork network;
    private Timer timer;
    private final Map<Integer, Long> sendTimes = new LinkedHashMap<Integer, Long>();
    private final Map<Integer, IcolleagueProtocol.Message> requests = new LinkedHashMap<Integer, IcolleagueProtocol.Message>();

    private RequestTimeoutChecker() {
    }

    public static synchronized RequestTimeoutChecker getInstance() {
        if (instance == null) {
            instance = new RequestTimeoutChecker();
        }
        return instance;
    }

    public void setNetwork(NetWork network) {
        this.network = network;
    }

    public synchronized void addRequest(IcolleagueProtocol.Message request) {
        int sequence = request.getSequence();
        if (sequence == 0) {
            return;
        }
        requests.put(sequence, request);
        sendTimes.put(sequence, System.currentTimeMillis());
    }

    public synchronized void notifyResponse(IcolleagueProtocol.Message response) {
        int sequence = response.getSequence();
        if (sequence != 0) {
            requests.remove(sequence);
            sendTimes.remove(sequence);
        }
    }

    public synchronized void startCheckRequestTimeoutTimer() {
        stopCheckRequestTimeoutTimer();
        timer = new Timer("RequestTimeoutChecker", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkTimeout();
            }
        }, CHECK_PERIOD, CHECK_PERIOD);
    }

    public synchronized void stopCheckRequestTimeoutTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        requests.clear();
        sendTimes.clear();
    }

    private void checkTimeout() {
        List<IcolleagueProtocol.Message> timedOut = new ArrayList<IcolleagueProtocol.Message>();
        long now = System.currentTimeMillis();
        synchronized (this) {
            Iterator<Map.Entry<Integer, Long>> it = sendTimes.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, Long> entry = it.next();
                if (now - entry.getValue() > REQUEST_TIMEOUT) {
                    IcolleagueProtocol.Message request = requests.remove(entry.getKey());
                    it.remove();
                    if (request != null) {
                        timedOut.add(request);
                    }
                }
            }
        }
        for (IcolleagueProtocol.Message request : timedOut) {
            IcolleagueProtocol.MSG responseType = IcolleagueProtocol.MSG.forNumber(request.getType().getNumber() + 1);
            if (responseType == null) {
                continue;
            }
            LogUtil.getInstance().info(LogLevel.WARN, "RequestTimeoutChecker timeout: " + request.getType());
            IcolleagueProtocol.Response.Builder responseBuilder = IcolleagueProtocol.Response.newBuilder()
                    .setResultFlag(false)
                    .setErrorCode(TIMEOUT_ERROR_CODE)
                    .setErrorDescription("请求超时");
            // 发送消息超时：带回临时 id，界面据此把这条消息标为发送失败
            if (request.hasRequest() && request.getRequest().hasSay()) {
                IcolleagueProtocol.SayRequest say = request.getRequest().getSay();
                responseBuilder.setSay(IcolleagueProtocol.SayResponse.newBuilder()
                        .setTempId(say.getTempId())
                        .setChatId(say.getChatId())
                        .build());
            }
            IcolleagueProtocol.Response response = responseBuilder.build();
            IcolleagueProtocol.Message message = IcolleagueProtocol.Message.newBuilder()
                    .setType(responseType)
                    .setSequence(request.getSequence())
                    .setResponse(response)
                    .build();
            QueueContext.getInstance().getNormalResponseQueue().add(message);
        }
    }
}

/*
 * Runs the client side of the message connection. init points the shared NetWork at this receiver
 * and builds a fresh request sender, response dispatcher and a thread for each. start launches
 * those threads and the request-timeout timer, and close stops them, disconnects and resets
 * sequence ids. Outgoing messages go onto the first or normal request queue in QueueContext.
 * Incoming ones are acknowledged, queued by sequence and reported to the timeout checker. A Thread
 * can start only once, so every restart repeats init then start, as HeartBeatService does.
 */
package com.velnevik.icolleague2.cmp.message.service.core;

import android.text.TextUtils;

import com.velnevik.icolleague2.cmp.message.service.IMessageReceiver;
import com.velnevik.icolleague2.cmp.message.service.request.MsgReceivedRequestTool;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;

/**
 * IColleagueClient 消息类API
 *
 */
public class IColleagueClient implements IMessageReceiver {

  public static final String TAG = "IColleagueClient";

  private static IColleagueClient instance;
  private NetWork network;
  private RequestSender resquestSender;
  private ResponseDispitcher responseDispitcher;
  private Thread resquestSenderThread;
  private Thread responseDispitcherThread;
  private RequestTimeoutChecker requestTimeoutChecker;

  /**
   * 单例实现
   *
   * @return
   */
  public synchronized static IColleagueClient getInstance() {
    if (instance == null) {
      instance = new IColleagueClient();
    }
    return instance;
  }

  private IColleagueClient() {

  }

  /**
   * Old threads are interrupted and replaced, but their runnables are not closed here; close does
   * that.
   */
  public IColleagueClient init() {
    network = NetWork.getInstance();
    network.setMessageReceiver(this);
    resquestSender = new RequestSender();
    resquestSender.setNetwork(network);
    if (resquestSenderThread != null) {
      resquestSenderThread.interrupt();
      resquestSenderThread = null;
    }
    resquestSenderThread = new Thread(resquestSender);
    responseDispitcher = new ResponseDispitcher();
    if (responseDispitcherThread != null) {
      responseDispitcherThread.interrupt();
      responseDispitcherThread = null;
    }
    responseDispitcherThread = new Thread(responseDispitcher);
    requestTimeoutChecker = RequestTimeoutChecker.getInstance();
    requestTimeoutChecker.setNetwork(network);

    LogUtil.getInstance().info(LogLevel.INFO, "IColleagueClient->init()");
    return this;
  }

  @Override
  public void receiveMessage(IcolleagueProtocol.Message response) {
    String messageId = response.getMsgid();
    if (!TextUtils.isEmpty(messageId)) {
      IcolleagueProtocol.Message request = MsgReceivedRequestTool.buildRequestMessage(messageId);
      IColleagueClient.getInstance().sendMessage(request);
    }
    int sequence = response.getSequence();
    // Sequence 0 goes to the normal response queue and any other value to the first response
    // queue, mirroring the two request queues.
    if (sequence == 0) {
      QueueContext.getInstance().getNormalResponseQueue().add(response);
    } else {
      QueueContext.getInstance().getFirstResponseQueue().add(response);
    }

    // The checker is null until init has run, so messages arriving earlier skip timeout
    // bookkeeping.
    if (requestTimeoutChecker != null) {
      requestTimeoutChecker.notifyResponse(response);
    }

    LogUtil.getInstance().info(LogLevel.INFO, "IColleagueClient->receiveMessage()");
  }

  /**
   * 提供给外部调用的API
   *
   * @param message   请求消息
   * @param queueType 请求消息类型
   */
  public void sendMessage(IcolleagueProtocol.Message message, QueueType queueType) {
    // Only QueueType.FIRST uses the first queue; every other value, including null, takes the
    // normal path.
    if (queueType == QueueType.FIRST) {
      QueueContext.getInstance().getFirstRequestQueue().add(message);
      if (requestTimeoutChecker != null && message.hasRequest()) {
        requestTimeoutChecker.addRequest(message);
      }
      LogUtil.getInstance().info(LogLevel.INFO, "IColleagueClient->sendFirstMessage()");
    } else {
      sendMessage(message);
    }
  }

  /**
   * 提供给外部调用的API
   *
   * @param message 请求消息
   */
  public void sendMessage(IcolleagueProtocol.Message message) {
    QueueContext.getInstance().getNormalRequestQueue().add(message);
    // Only messages carrying a request part are tracked for timeout; others are queued untracked.
    if (requestTimeoutChecker != null && message.hasRequest()) {
      requestTimeoutChecker.addRequest(message);
    }
    LogUtil.getInstance().info(LogLevel.INFO, "IColleagueClient->sendNormalMessage()");
  }

  /**
   * requestTimeoutChecker is used without a null check here and in start, so calling either before
   * init throws NullPointerException.
   */
  public void close() {
    if (resquestSender != null) {
      resquestSender.close();
    }

    if (responseDispitcher != null) {
      responseDispitcher.close();
    }

    requestTimeoutChecker.stopCheckRequestTimeoutTimer();

    // The channel is closed only after the sender and dispatcher are told to stop.
    NetWork.getInstance().disConnect();

    /*重置序列Id*/
    SequenceContext.getInstance().resetRequestSequenceMap();
    LogUtil.getInstance().info(LogLevel.INFO, "IColleagueClient->close()");
  }

  /**
   * Calling start twice after one init throws IllegalThreadStateException, because the same Thread
   * objects would be started again.
   */
  public void start() {

    if (resquestSenderThread != null) {
      resquestSenderThread.start();
    }

    if (responseDispitcherThread != null) {
      responseDispitcherThread.start();
    }
    requestTimeoutChecker.startCheckRequestTimeoutTimer();
    LogUtil.getInstance().info(LogLevel.INFO, "IColleagueClient->start()");
  }

  /**
   * Empties the queues and resets sequence ids but leaves threads and the connection running.
   */
  public void clearQueueMessage() {
    QueueContext.getInstance().clearQueueMessage();
    SequenceContext.getInstance().resetRequestSequenceMap();
  }

}

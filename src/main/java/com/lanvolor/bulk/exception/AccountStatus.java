/*
 * Turns a login status code into an exception, so handleLogin never returns normally. Permission
 * codes become LimitedException and the bad-credentials code becomes WrongInfoException. Five
 * session codes become TimeOutException. The three checked exception types are declared beside the
 * helper, and each thrown exception carries a fixed Chinese message chosen by its case.
 */
package com.lanvolor.bulk.exception;

public interface AccountStatus {
    enum Helper {
        SINGLETON;

        private static final String ERROR_TOKEN_TIME_OUT = "TK00";
        private static final String ERROR_DATA_PARSE_FAIL = "TK01";
        private static final String ERROR_INCORRECT_PERIOD = "TK02";
        private static final String ERROR_INCORRECT_SIGNATURE = "TK03";
        private static final String ERROR_ACCOUNT_INFO = "TK04";
        private static final String ERROR_NO_LOGIN = "TK05";
        private static final String ERROR_LIMITED = "TK06";
        private static final String ERROR_LIMITED_OTHER = "TK07";

        /**
         * Any status that is not one of the eight TK codes throws a RuntimeException that carries
         * msg instead. A null status throws NullPointerException from the string switch itself.
         */
        public static void handleLogin(String status, String msg) throws Exception{
            switch (status){
                case ERROR_LIMITED:
                case ERROR_LIMITED_OTHER: throw new LimitedException("您还没有此项权限，如有疑问，请联系平台客服021-55501234");
                case ERROR_ACCOUNT_INFO: throw new WrongInfoException("账号或密码错误");
                case ERROR_TOKEN_TIME_OUT:
                case ERROR_DATA_PARSE_FAIL:
                case ERROR_INCORRECT_PERIOD:
                case ERROR_INCORRECT_SIGNATURE:
                case ERROR_NO_LOGIN: throw new TimeOutException("登录超时，请重新登录!");
                default: throw new RuntimeException(msg);
            }
        }
    }

    public class TimeOutException extends Exception{
        public TimeOutException(String msg) {
            super(msg);
        }
    }

    public class LimitedException extends Exception{
        public LimitedException(String msg) {
            super(msg);
        }
    }

    public class WrongInfoException extends Exception{
        public WrongInfoException(String msg) {
            super(msg);
        }
    }
}

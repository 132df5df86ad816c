package com.quabenix.socket;

/**
 * One pushed message, parsed from one JSON line of the push socket:
 * {"event":1,"body":{"orderId":12}}. Fields the server leaves out stay null.
 */
public class Message {
    private Integer event;
    private Body body;

    public Integer getEvent() {
        return event;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {
        private Integer orderId;

        public Integer getOrderId() {
            return orderId;
        }
    }
}

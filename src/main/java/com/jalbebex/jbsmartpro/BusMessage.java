package com.jalbebex.jbsmartpro;

/**
 * EventBus message: 1000 connected, 1001 not connected, 1004 USB, 1005 card, 1006 volume (value),
 * 1007 mode (value), 1008 line-in, or a media key code.
 */
public class BusMessage {

    private int messageCode;
    private int messageValue;

    public BusMessage(int messageCode) {
        this.messageCode = messageCode;
    }

    public BusMessage(int messageCode, int messageValue) {
        this.messageCode = messageCode;
        this.messageValue = messageValue;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public int getMessageValue() {
        return messageValue;
    }
}

/*
 * Immutable payload that carries the QR code's encoded text and its display title from a sender to
 * QrCodeActivity through EventBus.
 */
package com.dorvivio.rytvvideo.contract.personal;

/**
 * 打开二维码页：二维码内容与标题
 */
public class QrCodeEvent {
    private final String text;
    private final String title;

    public QrCodeEvent(String text, String title) {
        this.text = text;
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}

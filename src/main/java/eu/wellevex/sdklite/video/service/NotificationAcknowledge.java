/*
 * Runnable wrapper whose run hands the stored data string to the subclass's ack implementation.
 */
package eu.wellevex.sdklite.video.service;

import lombok.Data;

@Data
public abstract class NotificationAcknowledge implements Runnable {

    private String data;

    public abstract void ack(String data);

    @Override
    public void run() {
        this.ack(data);
    }
}

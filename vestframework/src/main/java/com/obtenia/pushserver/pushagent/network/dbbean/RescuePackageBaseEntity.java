/*
 * Row object for a packet kept to be sent again, with a boxed id and timestamp, so either can be
 * null.
 */
package com.obtenia.pushserver.pushagent.network.dbbean;

/** A behaviour packet kept to be sent again (the rescue store): its bytes and when it was made. */
public class RescuePackageBaseEntity {
    private Long id;
    private byte[] byteContent;
    private Long timeStamp;

    public RescuePackageBaseEntity(Long id, byte[] byteContent, Long timeStamp) {
        this.id = id;
        // The caller's array is kept as it is, not copied, so changing it later changes the
        // entity; the setter behaves the same way.
        this.byteContent = byteContent;
        this.timeStamp = timeStamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public byte[] getByteContent() {
        return byteContent;
    }

    public void setByteContent(byte[] byteContent) {
        this.byteContent = byteContent;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }
}

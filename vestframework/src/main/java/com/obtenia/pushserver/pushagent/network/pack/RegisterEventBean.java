/*
 * Event placed in a packet; toString always returns an empty JSON object.
 */
package com.obtenia.pushserver.pushagent.network.pack;

/** The client's registration event that RecordRegister packs, as JSON (its callers set no fields). */
public class RegisterEventBean {
    @Override
    public String toString() {
        return "{}";
    }
}

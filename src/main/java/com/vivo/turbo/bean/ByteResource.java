/*
 * Pairs raw bytes with their content type; data starts null.
 */
package com.vivo.turbo.bean;

public class ByteResource {

    public byte[] data = null;
    public String contentType = "";

}

package com.zenbeza.network.strategy.nio.http.api;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * 
 * @Title:  HttpContentChunk.java   
 * @Description: The object will be bytebuffer 
 */
public abstract interface HttpContentChunk {
    /**
     * Returns the chunk body as a list of buffers rather than one contiguous buffer.
     */
    public abstract List<ByteBuffer> getContent();
}

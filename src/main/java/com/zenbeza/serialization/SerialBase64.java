/*
 * Turns a Serializable object into unpadded, unwrapped Base64 text and back. It runs Java object
 * serialization through Android's Base64 streams. stringToObject reverses objectToString, and both
 * return null on failure instead of throwing.
 */
package com.zenbeza.serialization;

import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerialBase64 {

	public static String objectToString( Serializable object ) {
        ByteArrayOutputStream bytes = null;
        ObjectOutputStream out = null;
        
        try {
            bytes = new ByteArrayOutputStream();
            out = new ObjectOutputStream( new Base64OutputStream( bytes , Base64.NO_PADDING | Base64.NO_WRAP) );
            out.writeObject( object );
            // Closing before reading the buffer flushes the encoder's last partial group of bytes,
            // so the tail is not cut off.
            out.close();
            
            return bytes.toString( "UTF-8" );
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public static Object stringToObject( String string ) {
        ByteArrayInputStream bytes = null;
        ObjectInputStream in = null;
        
        try {
            bytes = new ByteArrayInputStream( string.getBytes() );
            in = new ObjectInputStream( new Base64InputStream( bytes , Base64.NO_PADDING | Base64.NO_WRAP) );
            // Any exception is caught and gives null, including a null string or text not made by
            // objectToString.
            return in.readObject();
        } catch( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }
}

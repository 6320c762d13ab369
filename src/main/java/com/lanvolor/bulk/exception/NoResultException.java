/*
 * Checked exception that holds only a message and has no extra fields.
 */
package com.lanvolor.bulk.exception;

public class NoResultException extends Exception{
    public NoResultException(String msg){
        super(msg);
    }
}

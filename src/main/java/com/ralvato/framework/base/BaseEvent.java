/*
 * An empty class with no fields or methods.
 */
package com.ralvato.framework.base;

public class BaseEvent {
}

/*
 * Empty class with no fields or methods, so it has no adapter behavior.
 */
package com.velnevik.runyi.enterprise.adapter;

public class BLDZContactAdapter {
}

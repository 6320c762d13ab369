/*
 * Carries no data; posting an instance is the whole signal.
 */
package com.lanvolor.bulk.fasttransfer.event;

public class StorageDetailsEvent {

}

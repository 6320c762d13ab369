/*
 * Has no fields, so the event's type alone carries its meaning.
 */
package com.lanvolor.bulk.fasttransfer.event;

public class OfferPriceEvent {

}

/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): the driver of a
 * contactless card that RFCardReader activated.
 */
package com.landicorp.android.eptapi.card;

public class RFDriver {
}

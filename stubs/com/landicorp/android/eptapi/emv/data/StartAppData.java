/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): the data that the EMV
 * kernel (EMVL2) takes to start an application (none here: its defaults).
 */
package com.landicorp.android.eptapi.emv.data;

public class StartAppData {
}

/*
 * Declares no fields or methods, so its instances carry no data.
 */
package sdk.pinpad.data;

public class EmptyRecord {

}

/*
 * Empty interface that declares no methods, so implementers take on no contract.
 */
package sdk.pinpad.data;

public interface Marker {
}

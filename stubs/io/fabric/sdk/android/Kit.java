// Stands in for Fabric's Kit (io.fabric.sdk.android): the base type of the kits handed to Fabric.
package io.fabric.sdk.android;

/**
 * Empty and not generic in this stub; Fabric's Kit takes a result type and has abstract methods
 * that every kit implements.
 */
public abstract class Kit {
}

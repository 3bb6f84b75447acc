/*
 * Empty interface with no members; it only marks the types that implement it.
 */
package model;

public interface PrimaryType {}

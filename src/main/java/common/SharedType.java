/*
 * Declares no members, so implementing it only tags a type.
 */
package common;

public interface SharedType {}

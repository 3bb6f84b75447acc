/*
 * Declares an interface joining PrimaryType and SharedType, adding no members.
 */
package model;

import common.SharedType;

public interface CombinedType extends PrimaryType, SharedType {}

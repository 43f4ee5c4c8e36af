/*
 * The concrete List<RespInfo2> argument is kept in the generic superclass, so reflective readers
 * can recover the element type.
 */
package com.vivo.accessibility.offline.ais;

import reflect.TypeToken;

import java.util.List;

public final class RespInfo2ListType extends TypeToken<List<RespInfo2>> {
}

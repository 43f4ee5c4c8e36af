/*
 * The concrete List<RespInfo> argument is recorded in the generic superclass, where reflection can
 * read it despite erasure.
 */
package com.vivo.accessibility.offline.ais;

import algorithm.info.RespInfo;
import reflect.TypeToken;

import java.util.List;

public final class ResInfoListType extends TypeToken<List<RespInfo>> {
}

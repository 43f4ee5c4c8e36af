/*
 * Removes invalidated client TLS sessions from an Android conscrypt session cache through
 * reflection. initReflection resolves the private classes, the session map field and the isValid
 * and removeSession methods, and caches each one in a field. collectInvalidSessions walks the
 * host-and-port map and records every session whose isValid returns false in invalidSessions.
 * removeInvalidSessions then passes each recorded key and session pair to removeSession and
 * empties the record. Calls must come in that order, because the later two methods use the cached
 * reflection members without checking them.
 */
package net.selladex;

import com.vivo.vcodecommon.logcat.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSessionContext;

/**
 * 通过反射访问 com.android.org.conscrypt.ClientSessionContext 的会话缓存,
 * 收集并移除其中无效的 NativeSslSession.
 */
public final class SslSessionCleaner {

    /**
     * Keyed by the cache's host-and-port key; each list holds the invalid sessions found under
     * that key, and stays empty when all of them were valid.
     */
    public final HashMap<Object, List<Object>> invalidSessions = new HashMap<>();
    public final SSLSessionContext sessionContext;
    public Class<?> sessionContextClass;
    public Class<?> sessionImplClass;
    public Class<?> hostAndPortClass;
    public Class<?> nativeSessionClass;
    // 会话缓存
    public Field sessionsField;
    public Method isValidMethod;
    public Method removeSessionMethod;

    public SslSessionCleaner(SSLSessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }


    /**
     * Each member is looked up only while its field is still null, so repeat calls after a success
     * do no lookups. Any lookup failure is logged and returns false.
     */
    public final boolean initReflection() {
        try {
            if (sessionContextClass == null) {
                sessionContextClass = Class.forName("com.android.org.conscrypt.ClientSessionContext");
            }
            if (sessionImplClass == null) {
                sessionImplClass = Class.forName("com.android.org.conscrypt.NativeSslSession$Impl");
            }
            if (hostAndPortClass == null) {
                hostAndPortClass = Class.forName("com.android.org.conscrypt.ClientSessionContext$HostAndPort");
            }
            if (nativeSessionClass == null) {
                nativeSessionClass = Class.forName("com.android.org.conscrypt.NativeSslSession");
            }

            if (sessionsField == null) {
                sessionsField = sessionContextClass.getDeclaredField("sessionsByHostAndPort");
                sessionsField.setAccessible(true);
            }
            if (isValidMethod == null) {
                isValidMethod = sessionImplClass.getDeclaredMethod("isValid");
                isValidMethod.setAccessible(true);
            }
            if (removeSessionMethod == null) {
                // removeSession is matched by its exact parameter types, so both the key class and
                // the session class must resolve before this line.
                removeSessionMethod = sessionContextClass.getDeclaredMethod("removeSession", hostAndPortClass, nativeSessionClass);
                removeSessionMethod.setAccessible(true);
            }
            return true;
        } catch (Exception e) {
            LogUtil.w("ClientSessionContextWrap", "can't find class or method or field", e);
        }
        return false;
    }

    /**
     * Throws if the reflected field or method is unresolved or if an invocation fails. The map is
     * only read here, so the live cache is not changed while this loop iterates it.
     */
    public final void collectInvalidSessions() throws Exception {
        //noinspection rawtypes
        Map sessionsByHostAndPort = (Map) sessionsField.get(sessionContext);
        //noinspection rawtypes
        Iterator mapIterator = sessionsByHostAndPort.entrySet().iterator();
        while (mapIterator.hasNext()) {
            //noinspection rawtypes
            Map.Entry mapEntry = (Map.Entry) mapIterator.next();//key是ClientSessionContext$HostAndPort实例

            Object key = mapEntry.getKey();
            List<Object> list = invalidSessions.get(mapEntry.getKey());
            if (list == null) {
                list = new ArrayList<>();
                invalidSessions.put(key, list);
            }

            List<Object> sessions;
            //noinspection unchecked
            sessions = (List<Object>) mapEntry.getValue();//sessions是一个List<NativeSslSession$Impl> sessions列表
            for (Object s : sessions) {
                // The cast and the negation unbox the reflected result, so each element must be an
                // instance of the session implementation class.
                Boolean isValid = (Boolean) isValidMethod.invoke(s);
                if (!isValid) {
                    list.add(s);
                }
            }
            // The second count is the number of invalid sessions recorded for this key, for
            // example 3 and 1 when one of three sessions failed isValid.
            LogUtil.i("ClientSessionContextWrap", String.format("all SslSession size = %d invalid SslSession size = %d", sessions.size(), list.size()));
        }
    }

    public final void removeInvalidSessions() throws Exception {
        if (!invalidSessions.isEmpty()) {
            Iterator<Map.Entry<Object, List<Object>>> iterator = invalidSessions.entrySet().iterator();
            Method method = removeSessionMethod;
            while (iterator.hasNext()) {
                Map.Entry<Object, List<Object>> entry = iterator.next();
                Object key = entry.getKey();
                Iterator<Object> sessionIterator = entry.getValue().iterator();
                while (sessionIterator.hasNext()) {

                    Object value = sessionIterator.next();
                    Object[] objects = new Object[]{key, value};
                    //noinspection JavaReflectionInvocation
                    method.invoke(sessionContext, objects);
                    LogUtil.i("ClientSessionContextWrap", "removeInvalidSslSession");

                }
            }
        }
        // The record is cleared only after every removal has succeeded; if an invoke throws, the
        // record is kept for a later call.
        invalidSessions.clear();
    }
}

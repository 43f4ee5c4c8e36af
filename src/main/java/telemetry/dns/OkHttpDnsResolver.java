/*
 * OkHttp Dns resolver that first asks the HTTP DNS service for the host's IPs. It turns only the
 * first returned IP into addresses and logs each one. When the service returns nothing, or that
 * first IP fails to resolve, it falls back to the system resolver. One shared instance lives in
 * InstanceHolder.
 */
package telemetry.dns;

import com.vivo.httpdns.HttpDnsService;

import app.util.Va11yLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import okhttp3.Dns;

import vivo.util.VLog;

public final class OkHttpDnsResolver implements Dns {

    public static final class InstanceHolder {
        /**
         * Holder idiom: the JVM builds the instance once, when InstanceHolder is first accessed.
         */
        public static final OkHttpDnsResolver instance = new OkHttpDnsResolver();
    }

    public OkHttpDnsResolver() {
    }

    @Override
    public final List<InetAddress> lookup(String str) throws UnknownHostException {
        String[] ipsByHostSync = HttpDnsService.getIpsByHostSync(str);
        if (ipsByHostSync != null && ipsByHostSync.length > 0) {
            try {
                // Only the first IP is used. An IP literal passed to getAllByName is parsed rather
                // than looked up, giving a single address.
                List<InetAddress> asList = Arrays.asList(InetAddress.getAllByName(ipsByHostSync[0]));
                Iterator it = asList.iterator();
                while (it.hasNext()) {
                    Va11yLog.info("OkHttpDns", "hostname:" + str + ", inet address:" + ((InetAddress) it.next()));
                }
                return asList;
            } catch (UnknownHostException e) {
                boolean isDebug = Va11yLog.debugEnabled;
                VLog.w("VA11Y-OkHttpDns", "lookup", e);
            }
        }

        // Fall back to the system resolver
        if (str == null) {
            // InetAddress.getAllByName(null) would return the loopback address, so a null hostname
            // is rejected explicitly.
            throw new UnknownHostException("hostname == null");
        }

        try {
            return Arrays.asList(InetAddress.getAllByName(str));
        } catch (NullPointerException e) {
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of ".concat(str));
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }
}

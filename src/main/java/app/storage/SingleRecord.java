/*
 * Record of type "single" for the database layer, holding an id and event time from BaseRecord
 * plus several string and numeric fields. All of these fields are read and written through plain
 * accessors.
 */
package app.storage;

import com.vivo.vcodeimpl.db.interf.BaseRecord;

import ids.RecordIdGenerator;

public final class SingleRecord extends BaseRecord {

    /**
     * The no-argument constructor takes a fresh id from RecordIdGenerator on each call.
     */
    public SingleRecord() {
        super();
        rid = RecordIdGenerator.nextRecordId();
    }

    /**
     * This constructor uses the given id unchanged, null included, and draws no new id.
     */
    public SingleRecord(final String rid) {
        this.rid = rid;
    }

    public String no;
    public String versionInfo;
    public String ms;
    public long size;
    public long startTime;
    public int netLimit;
    public String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(final String extra) {
        this.extra = extra;
    }

    @Override
    public long getEventTime() {
        // eventTime is inherited from BaseRecord, as is rid.
        return eventTime;
    }

    public String getMs() {
        return ms;
    }

    public int getNetLimit() {
        return netLimit;
    }


    public String getNo() {
        return no;
    }

    public long getSize() {
        return size;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public String getType() {
        // The type is fixed at "single" for every instance, whatever its fields hold.
        return "single";
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    @Override
    public void setEventTime(final long eventTime) {
        this.eventTime = eventTime;
    }

    public void setMs(final String ms) {
        this.ms = ms;
    }

    public void setNetLimit(final int netLimit) {
        this.netLimit = netLimit;
    }


    public void setNo(final String no) {
        this.no = no;
    }

    public void setSize(final long size) {
        this.size = size;
    }

    public void setStartTime(final long startTime) {
        this.startTime = startTime;
    }


    public void setVersionInfo(final String versionInfo) {
        this.versionInfo = versionInfo;
    }
}

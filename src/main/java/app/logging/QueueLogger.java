/*
 * Acts as a log sink that turns each logging call into a LogRecord and appends it to a shared
 * queue instead of writing output. Every record carries the log target given at construction.
 * Calls that pass a value or a file put it in the record's arguments, while calls that pass only
 * text add a record with null arguments. Both enabled checks return true, so callers treat every
 * call as loggable.
 */
package app.logging;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.c_2;

import log.LogSink;
import logevent.LogLevel;
import logevent.LogRecord;
import loghelpers.LogTarget;
import validation.ValidationError;

import java.io.File;
import java.util.Queue;

/**
 * Logger that records every call as a {@link LogRecord} in a queue.
 */
public final class QueueLogger implements LogSink {
    /**
     * Typed as Object because the two constructors store different kinds of values here, so code
     * that reads a field must cast it to the type its constructor stored.
     */
    public final Object queue;
    public final Object source;
    public final Object name;

    public QueueLogger(LogTarget logTarget, Queue queue) {
        this.source = logTarget;
        // The name reference is copied once here, so a later reassignment of the target's name
        // field does not reach getName.
        this.name = logTarget.name;
        this.queue = queue;
    }

    @Override
    public String getName() {
        return (String) this.name;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isLoggable() {
        return true;
    }

    /**
     * Each call adds exactly one record. A null array marks a call whose text was not kept.
     */
    public final void enqueue(Object[] obj) {
        LogRecord logRecord = new LogRecord();
        System.currentTimeMillis();
        logRecord.target = (LogTarget) this.source;
        logRecord.arguments = obj;
        Thread.currentThread().getName();
        ((Queue) this.queue).add(logRecord);
    }

    @Override
    public void logEmpty() {
        LogLevel logLevel = LogLevel.ERROR;
        enqueue(null);
    }

    @Override
    public void logEvent(Integer num, Object obj, String str) {
        LogLevel logLevel = LogLevel.ERROR;
        enqueue(new Object[]{num, obj});
    }

    @Override
    public void logFile(File file) {
        LogLevel logLevel = LogLevel.ERROR;
        enqueue(new Object[]{file});
    }

    @Override
    public void logMessage(String str) {
        LogLevel logLevel = LogLevel.ERROR;
        enqueue(null);
    }

    @Override
    public void logThrowable(String str, Throwable th) {
        LogLevel logLevel = LogLevel.ERROR;
        enqueue(null);
    }

    @Override
    public void logValue(String str, Object obj) {
        LogLevel logLevel = LogLevel.ERROR;
        enqueue(new Object[]{obj});
    }

    @Override
    public void logDebug(String str) {
        LogLevel logLevel = LogLevel.ERROR;
        enqueue(null);
    }

    @Override
    public void logDetails(String str, ValidationError validationError) {
        LogLevel logLevel = LogLevel.ERROR;
        enqueue(null);
    }

    @Override
    public void logInfo(String str) {
        LogLevel logLevel = LogLevel.ERROR;
        enqueue(null);
    }

    @Override
    public void logWarning(String str) {
        LogLevel logLevel = LogLevel.ERROR;
        enqueue(null);
    }

    // The same three slots also hold a view pager, its adapter and its recycler view.
    public QueueLogger(ViewPager2 viewPager2, c_2 adapter, RecyclerView recyclerView) {
        this.name = viewPager2;
        this.source = adapter;
        this.queue = recyclerView;
    }
}

/*
 * Callbacks for a load of R: one reports a failure, the other a ready resource, each with its
 * source, target and first flag.
 */
package app.listener;

import app.load.LoadFailure;

import app.codec.DataSource;

import app.target.ResourceTarget;

public interface LoadListener<R> {
    boolean onLoadFailed(LoadFailure loadFailure, Object source, ResourceTarget<R> resourceTarget, boolean first);

    boolean onResourceReady(R resource, Object source, ResourceTarget<R> resourceTarget, DataSource dataSource, boolean first);
}

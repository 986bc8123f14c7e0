/* Stand-in for the operator's music SDK (com.cmsc.cmmusic), which no registry serves; see stubs/cmmusic in the README. */
package com.cmsc.cmmusic.common;

/** Receives the result of an SDK call. */
public interface CMMusicCallback<T> {

	void operationResult(T result);
}

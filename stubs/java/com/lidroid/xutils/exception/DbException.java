// Stand-in for the xUtils library's database exception (not served by any registry):
// the checked exception DbUtils throws when a database operation fails.
package com.lidroid.xutils.exception;

/**
 * A failed DbUtils operation.
 */
public class DbException extends Exception {

	private static final long serialVersionUID = 1L;

	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}

// Stand-in for the xUtils library's database exception (not served by any registry):
// the checked exception DbUtils throws when a database operation fails.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(Throwable cause) {
		super(cause);
	}
}

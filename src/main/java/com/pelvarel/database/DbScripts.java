package com.pelvarel.database;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The statements that create and drop the application's tables, in the order they are
 * registered; the application registers them before any table is opened, and a statement
 * registered again is kept once.
 */
public class DbScripts {

	/**
	 * Run in full by the helper's onCreate; on an upgrade, dropStatements run first.
	 */
	public static final Set<String> createStatements = new LinkedHashSet<>();
	public static final Set<String> dropStatements = new LinkedHashSet<>();
}

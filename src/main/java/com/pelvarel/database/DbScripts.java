package com.pelvarel.database;

import java.util.ArrayList;
import java.util.List;

/**
 * The statements that create and drop the application's tables; the application registers them
 * before any table is opened.
 */
public class DbScripts {

	public static final List<String> createStatements = new ArrayList<>();
	public static final List<String> dropStatements = new ArrayList<>();
}

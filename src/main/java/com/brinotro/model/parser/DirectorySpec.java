/*
 * Parser type for directory settings responses; it adds no methods.
 */
package com.brinotro.model.parser;

public interface DirectorySpec extends ResultParser {

}

/*
 * Parser type for category list responses; it adds no methods.
 */
package com.brinotro.model.parser;

public interface CategoryListSpec extends ResultParser {

}

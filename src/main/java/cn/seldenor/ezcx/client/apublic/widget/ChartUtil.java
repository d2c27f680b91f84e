/*
 * Declares an empty public class with no fields or methods.
 */
package cn.seldenor.ezcx.client.apublic.widget;

public class ChartUtil {
}

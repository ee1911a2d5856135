/*
 * An empty class that declares no fields, methods or constructor.
 */
package com.galnerix.cushycash.modals;

public class DailyModal {

}

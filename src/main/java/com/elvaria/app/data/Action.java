/*
 * Empty base class that MemoAction extends; it declares no fields or methods.
 */
package com.elvaria.app.data;

public class Action {
}

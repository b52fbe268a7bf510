/*
 * Empty generic abstract class over element type T that declares no members.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters;

public abstract class TypedAdapterBase<T> {
}

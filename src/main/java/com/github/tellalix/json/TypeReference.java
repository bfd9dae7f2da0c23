package com.github.tellalix.json;

/**
 * A generic target type for {@link Json#cast(Object, TypeReference)}, as {@code new TypeReference<List<X>>(){}}.
 */
public abstract class TypeReference<T> extends cn.hutool.core.lang.TypeReference<T> {
}

package com.welreno.dynamic.model;

/** A trend as its detail page shows it. */
public class DynamicModel {
}

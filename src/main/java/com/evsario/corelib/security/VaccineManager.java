package com.evsario.corelib.security;

public class VaccineManager{
}

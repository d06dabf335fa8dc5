/*
 * Stand-in for the sign-in service's account set-up, which is not rebuilt here. It does nothing.
 */
package com.hp.cssi.security;

public class CreateInitialAccounts
{
    public static void main(String[] args)
    {
    }
}

/*
 * Pairs a MainMenuItem with a flag, fixed at construction, that marks it as a system screen rather
 * than a user screen.
 */
package com.evsario.corelib.shared.data;

/**
 *
 * 사용자메뉴 항목 class
 *
 */
public class UserMenuItem
{
    public boolean      m_isSystem = false; //시스템화면 , 사용자화면
    public MainMenuItem m_infoMenu = null;

    public UserMenuItem(boolean isSystem, MainMenuItem infoMenu)
    {
        m_isSystem = isSystem;
        m_infoMenu = infoMenu;
    }
}

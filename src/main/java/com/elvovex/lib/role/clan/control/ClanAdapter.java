package com.elvovex.lib.role.clan.control;

/**
 * Access to clans.
 */
public interface ClanAdapter {

}

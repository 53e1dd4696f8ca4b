package com.elvovex.lib.comm.mail.control;

/**
 * Access to mails.
 */
public interface MailAdapter {

}

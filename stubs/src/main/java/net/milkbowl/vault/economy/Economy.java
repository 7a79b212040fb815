// Stand-in for the Vault economy API.
package net.milkbowl.vault.economy;

/**
 * Declares only a few of the methods that Vault's Economy interface has.
 */
public interface Economy {
    double getBalance(String playerName);

    boolean has(String playerName, double amount);

    EconomyResponse withdrawPlayer(String playerName, double amount);

    EconomyResponse depositPlayer(String playerName, double amount);

    String currencyNamePlural();
}

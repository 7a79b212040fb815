// Stand-in for a Vault economy provider: balances kept in memory by player name, starting at 0.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

public class MemoryEconomy implements Economy {
    private final Map<String, Double> balances = new HashMap<>();

    public double getBalance(String name) { return balances.getOrDefault(name.toLowerCase(), 0.0); }

    public boolean has(String name, double amount) { return getBalance(name) >= amount; }

    public EconomyResponse withdrawPlayer(String name, double amount) {
        double b = getBalance(name);
        if (b < amount) return new EconomyResponse(0, b, ResponseType.FAILURE, "Insufficient funds");
        balances.put(name.toLowerCase(), b - amount);
        return new EconomyResponse(amount, b - amount, ResponseType.SUCCESS, null);
    }

    public EconomyResponse depositPlayer(String name, double amount) {
        double b = getBalance(name) + amount;
        balances.put(name.toLowerCase(), b);
        return new EconomyResponse(amount, b, ResponseType.SUCCESS, null);
    }

    public String currencyNamePlural() { return "coins"; }
}

// Stand-in for Minecraft's GoalSelector.
package net.minecraft;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;

public class class_1355 {
    private final Set<class_4135> goals = new LinkedHashSet<>();

    public void method_6277(int priority, class_1352 goal) { goals.add(new class_4135(priority, goal)); }

    public void method_6280(class_1352 goal) {
        goals.removeIf(entry -> entry.goal == goal && stop(entry));
    }

    public Set<class_4135> method_35115() { return goals; }

    private boolean stop(class_4135 entry) {
        if (entry.running) entry.goal.method_6270();
        entry.running = false;
        return true;
    }

    /** Runs the first goal by priority that can go on or start; stops the others. */
    public void tick() {
        // Unlike Minecraft's selector, at most one goal runs at a time, and controls are never
        // consulted.
        class_4135 chosen = goals.stream().sorted(Comparator.comparingInt(entry -> entry.priority))
                .filter(entry -> entry.running ? entry.goal.method_6266() : entry.goal.method_6264()).findFirst().orElse(null);
        goals.stream().filter(entry -> entry != chosen).forEach(this::stop);
        if (chosen == null) return;
        if (!chosen.running) chosen.goal.method_6269();
        chosen.running = true;
        chosen.goal.method_6268();
    }
}

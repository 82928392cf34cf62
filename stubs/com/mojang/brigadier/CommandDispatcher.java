// Stand-in for Brigadier's CommandDispatcher: walks the registered nodes word by word, parsing each argument, and runs the last node's command.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S> node = walk(input, context);
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.command.run(context);
    }

    // The suggestions for the word after the input.
    public List<String> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        // Takes raw input and returns plain strings, where Brigadier's version takes ParseResults
        // and returns a future of Suggestions.
        CommandContext<S> context = new CommandContext<>(source);
        List<String> suggestions = new ArrayList<>();
        for (ArgumentBuilder<S> child : walk(input, context).children) {
            if (!child.requirement.test(source)) continue;
            if (child.type == null) suggestions.add(child.name);
            else if (child.suggestions != null) suggestions.addAll(child.suggestions.apply(context, new SuggestionsBuilder()).join());
        }
        return suggestions;
    }

    private ArgumentBuilder<S> walk(String input, CommandContext<S> context) throws CommandSyntaxException {
        ArgumentBuilder<S> node = root;
        for (String word : input.trim().split("\\s+")) {
            if (!word.isEmpty()) node = step(node, word, context);
        }
        return node;
    }

    private ArgumentBuilder<S> step(ArgumentBuilder<S> node, String word, CommandContext<S> context) throws CommandSyntaxException {
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command");
        // Tries children in the order added, where Brigadier lets a literal that matches the word
        // win over any argument.
        for (ArgumentBuilder<S> child : node.children) {
            if (!child.requirement.test(context.getSource())) continue;
            if (child.type == null && child.name.equals(word)) return child;
            if (child.type == null) continue;
            try {
                context.arguments.put(child.name, child.type.parse(word));
                return child;
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error;
    }
}

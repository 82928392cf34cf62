// Stand-in for the Minecraft 1.20.1 singleplayer game with Forge: loads the mod as Forge does and is played from typed lines (see HOST.md).
package host;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class Game {
    // Vanilla pickaxes: durability and mining speed.
    private static final Map<String, float[]> PICKAXES = Map.of("wooden", new float[] {59, 2},
            "stone", new float[] {131, 4}, "iron", new float[] {250, 6}, "golden", new float[] {32, 12},
            "diamond", new float[] {1561, 8}, "netherite", new float[] {2031, 9});
    private static Game current;

    private final List<String> out = new ArrayList<>();
    private final Map<Bus, List<Method>> handlers = new EnumMap<>(Bus.class);
    private final List<ForgeConfigSpec> configs;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Level level = new Level();
    private final ServerPlayer serverPlayer = new ServerPlayer(level);
    private final Player clientPlayer = new Player(level);

    public Game() throws Exception {
        current = this;
        URL modsToml = Game.class.getResource("/META-INF/mods.toml");
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"")
                .matcher(new String(modsToml.openStream().readAllBytes(), StandardCharsets.UTF_8));
        if (!modId.find()) throw new IllegalStateException("No modId in " + modsToml);
        Class<?> modClass = null;
        Path classes = Path.of(modsToml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = classes.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, Game.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (mod != null && mod.value().equals(modId.group(1))) modClass = type;
                if (subscriber == null || !subscriber.modid().equals(modId.group(1))) continue;
                for (Method method : type.getDeclaredMethods()) {
                    if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
                    method.setAccessible(true);
                    handlers.computeIfAbsent(subscriber.bus(), bus -> new ArrayList<>()).add(method);
                }
            }
        }
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId.group(1) + "\") class");
        ModLoadingContext.active = new ModLoadingContext();
        modClass.getConstructor().newInstance();
        configs = ModLoadingContext.active.configs;
        ModLoadingContext.active = null;
        configs.forEach(spec -> spec.values.forEach(value -> value.load(null)));
        post(Bus.MOD, new ModConfigEvent.Loading());
        // Commands are registered once here for the session, where the game posts
        // RegisterCommandsEvent again on each data reload.
        post(Bus.FORGE, new RegisterCommandsEvent(dispatcher));
        new Minecraft(clientPlayer, level);
        hold("minecraft:air");
    }

    public static void main(String[] args) throws Exception {
        PrintStream stdout = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Game game = new Game();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) game.play(line).forEach(stdout::println);
    }

    // Plays one typed line and returns the lines it printed.
    public List<String> play(String line) {
        current = this;
        out.clear();
        String[] words = line.trim().split("\\s+");
        String rest = line.trim().substring(words[0].length()).trim();
        try {
            switch (words[0]) {
                case "hold" -> hold(rest);
                case "mine" -> mine(id(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1);
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "tooltip" -> tooltip();
                case "console" -> command(rest, null);
                case "op" -> serverPlayer.permissionLevel = 4;
                case "deop" -> serverPlayer.permissionLevel = 0;
                case "suggest" -> dispatcher.getCompletionSuggestions(rest.replaceFirst("^/", ""), new CommandSourceStack(serverPlayer))
                        .forEach(suggestion -> print("[SUGGESTION] " + suggestion));
                case "config" -> config(words[1], words.length > 2 ? rest.substring(words[1].length()).trim() : "");
                default -> {
                    if (words[0].startsWith("/")) command(line.trim().substring(1), serverPlayer);
                    else if (!words[0].isEmpty() && !words[0].startsWith("#")) print("[ERROR] Unknown line: " + line);
                }
            }
        } catch (Exception e) {
            print("[ERROR] " + (e instanceof InvocationTargetException ? e.getCause() : e));
        }
        return List.copyOf(out);
    }

    public static void print(String line) {
        current.out.add(line);
    }

    // A component's text, each part after its colour in braces: {GOLD}=== Iron Pickaxe ===
    public static String styled(Component component) {
        MutableComponent part = (MutableComponent) component;
        StringBuilder text = new StringBuilder(part.color == null ? "" : "{" + part.color + "}").append(part.text);
        part.siblings.forEach(sibling -> text.append(styled(sibling)));
        return text.toString();
    }

    private void post(Bus bus, Object event) throws Exception {
        for (Method handler : handlers.getOrDefault(bus, List.of())) {
            if (handler.getParameterTypes()[0].isInstance(event)) handler.invoke(null, event);
        }
    }

    private void hold(String line) {
        String[] words = line.split("\\s+");
        ItemStack stack = new ItemStack(item(id(words[0])));
        for (int i = 1; i < words.length; i++) {
            if (words[i].equals("damage")) stack.damage = Integer.parseInt(words[++i]);
            else if (words[i].equals("silk_touch")) stack.enchantments.put(Enchantments.f_44985_, 1);
            else throw new IllegalArgumentException("Unknown option " + words[i]);
        }
        serverPlayer.mainHand = clientPlayer.mainHand = stack;
    }

    private void mine(ResourceLocation id, int count) throws Exception {
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        if (block == null) ForgeRegistries.BLOCKS.register(id, block = new Block(item(id)));
        BlockState state = new BlockState(block);
        for (int i = 0; i < count; i++) {
            // The original speed is the held item's own speed for any block, where the game also
            // weighs whether the tool suits the block, plus enchantments and effects. So an iron
            // pickaxe on dirt starts at 6.0 here, not 1.0.
            PlayerEvent.BreakSpeed speed = new PlayerEvent.BreakSpeed(serverPlayer, state, serverPlayer.m_21205_().m_41720_().speed);
            post(Bus.FORGE, speed);
            if (i == 0) print(String.format(Locale.ROOT, "[SPEED] %s: %.1f -> %.1f", id, speed.getOriginalSpeed(), speed.getNewSpeed()));
            // Breaking here never wears the held stack, where in the game a pickaxe loses
            // durability for each block it breaks.
            post(Bus.FORGE, new BlockEvent.BreakEvent(new BlockPos(0, 63, 0), state, serverPlayer));
        }
    }

    private void tick(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            for (Player player : List.of(serverPlayer, clientPlayer)) {
                LogicalSide side = player == serverPlayer ? LogicalSide.SERVER : LogicalSide.CLIENT;
                post(Bus.FORGE, new TickEvent.PlayerTickEvent(TickEvent.Phase.START, side, player));
                post(Bus.FORGE, new TickEvent.PlayerTickEvent(TickEvent.Phase.END, side, player));
            }
        }
    }

    private void tooltip() throws Exception {
        ItemStack stack = clientPlayer.m_21205_();
        // The tooltip starts with only the item's name, where the game's list also carries lines
        // such as a tool's attack damage and speed.
        List<Component> lines = new ArrayList<>(List.of(stack.m_41786_()));
        post(Bus.FORGE, new ItemTooltipEvent(stack, lines));
        lines.forEach(line -> print("[TOOLTIP] " + styled(line)));
    }

    private void command(String input, ServerPlayer player) throws Exception {
        try {
            dispatcher.execute(input, new CommandSourceStack(player));
        } catch (CommandSyntaxException e) {
            print("[ERROR] " + e.getMessage());
        }
    }

    // As an edit of config/<modid>-common.toml, then the reload Forge posts for it.
    private void config(String key, String text) throws Exception {
        ForgeConfigSpec.ConfigValue<?> value = configs.stream().flatMap(spec -> spec.values.stream())
                .filter(v -> v.path.equals(key)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown config key " + key));
        if (!value.load(text)) {
            print("[CONFIG] Incorrect key " + key + " was corrected from " + text + " to its default, " + value.get() + ".");
        }
        post(Bus.MOD, new ModConfigEvent.Reloading());
    }

    private static ResourceLocation id(String text) {
        int colon = text.indexOf(':');
        return colon < 0 ? ResourceLocation.fromNamespaceAndPath("minecraft", text)
                : ResourceLocation.fromNamespaceAndPath(text.substring(0, colon), text.substring(colon + 1));
    }

    private static Item item(ResourceLocation id) {
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item != null) return item;
        boolean pickaxe = id.path().endsWith("_pickaxe");
        float[] tier = pickaxe ? PICKAXES.get(id.path().replaceFirst("_pickaxe$", "")) : new float[] {0, 1};
        if (tier == null) throw new IllegalArgumentException("Unknown pickaxe " + id);
        item = pickaxe ? new PickaxeItem((int) tier[0], tier[1]) : new Item((int) tier[0], tier[1]);
        ForgeRegistries.ITEMS.register(id, item);
        return item;
    }
}
